/*
 * Holds one download address inside a nested data object, with plain getters and setters; both the
 * data reference and the address stay null until set.
 */
package com.fenvidor.docc.mobile.entity;

public class DownloadUrlModel {

    public static class DownloadUrlSingleModel{
        private String downAddr;

        public String getDownAddr() {
            return downAddr;
        }

        public void setDownAddr(String downAddr) {
            this.downAddr = downAddr;
        }
    }

    private DownloadUrlSingleModel data;

    public DownloadUrlSingleModel getData() {
        return data;
    }

    public void setData(DownloadUrlSingleModel data) {
        this.data = data;
    }
}
