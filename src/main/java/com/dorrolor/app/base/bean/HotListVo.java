package com.dorrolor.app.base.bean;

/**
 * A department in the red or black list; serialNumber is set by the client.
 */
public class HotListVo {

    private int departid;
    private String departname;
    private String headpic;
    private int count;
    /**
     * Holds 0 until setSerialNumber runs, unless the response happens to carry it.
     */
    private int serialNumber;

    public int getDepartid() {
        return departid;
    }

    public String getDepartname() {
        return departname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public int getCount() {
        return count;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }
}
