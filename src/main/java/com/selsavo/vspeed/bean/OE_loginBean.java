/*
 * Groups four login values, an int Type and three Strings, which the only constructor sets
 * together and the setters change one at a time.
 */
package com.selsavo.vspeed.bean;

public class OE_loginBean {

    /**
     * Type : 1
     * ContactNumber : 132
     * P1038 : kjhiu
     * Version : version
     */

    private int Type;
    private String ContactNumber;
    private String P1038;
    private String Version;  //版本号

    /**
     * Java is case-sensitive, so each lower-case parameter is distinct from its capitalised field,
     * and plain assignment reaches the field without this.
     */
    public OE_loginBean(int type, String contactNumber, String p1038, String version) {
        Type = type;
        ContactNumber = contactNumber;
        P1038 = p1038;
        Version = version;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getP1038() {
        return P1038;
    }

    public void setP1038(String p1038) {
        P1038 = p1038;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }
}
