package com.quaviza.lineend;

/**
 * A lnTo path command; its pt child gives the end point, read as a moveTo's.
 */
public class LineToCommand extends MoveToCommand {
}
