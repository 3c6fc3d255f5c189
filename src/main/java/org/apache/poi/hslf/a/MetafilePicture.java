package org.apache.poi.hslf.a;

/**
 * Base of the metafile pictures (EmfPicture, WmfPicture): their data is deflated behind a metafile header
 * (MetafileHeader).
 */
public abstract class MetafilePicture extends org.apache.poi.hslf.c.SlidePicture {
}
