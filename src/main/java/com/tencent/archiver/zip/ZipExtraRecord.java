/*
 * Holds one extra-field record as readExtraFields parses it: header ID, declared data length and
 * data bytes. Only the ID and the length can be read back.
 */
package com.tencent.archiver.zip;

public class ZipExtraRecord {

    //头部信息
    private long headerId;

    //内容大小
    private int dataLength;

    //内容
    private byte[] data;

    public ZipExtraRecord() {
    }

    public long getHeaderId() {
        return headerId;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public void setData(byte[] data) {
        this.data = data;
    }


}
