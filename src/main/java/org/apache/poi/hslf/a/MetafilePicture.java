package org.apache.poi.hslf.a;

/**
 * Base of the metafile pictures (c EMF, k WMF): their data is deflated behind a metafile header
 * (MetafileHeader).
 */
public abstract class MetafilePicture extends org.apache.poi.hslf.c.SlidePicture {
}
