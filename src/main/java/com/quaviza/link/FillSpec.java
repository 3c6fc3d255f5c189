package com.quaviza.link;

import com.quaviza.detect.XmlNode;

/**
 * A paragraph spacing (lnSpc, spcBef, spcAft): a percentage under "spcPct" (1000ths of a percent)
 * or an absolute size under "spcPts" (100ths of a point).
 */
public class FillSpec extends XmlNode {
	public String getAmount() {
		return getAttribute("spcPct");
	}

	public String getLength() {
		return getAttribute("spcPts");
	}
}
