/*
 * Groups four registration values as Strings, all supplied through the only constructor and
 * afterwards read or replaced one at a time.
 */
package com.selsavo.vspeed.bean;

public class OE_registerBean {

    /**
     * ContactNumber : number
     * FullName : name
     * IDNumber : number
     * P1038 : p1038
     */

    private String ContactNumber;
    private String FullName;
    private String IDNumber;
    private String P1038;

    /**
     * IDNumber is the one parameter spelled exactly like its field, so it needs this. to reach the
     * field. Without it, the assignment would set the parameter to itself and leave the field
     * null.
     */
    public OE_registerBean(String contactNumber, String fullName, String IDNumber, String p1038) {
        ContactNumber = contactNumber;
        FullName = fullName;
        this.IDNumber = IDNumber;
        P1038 = p1038;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getIDNumber() {
        return IDNumber;
    }

    public void setIDNumber(String IDNumber) {
        this.IDNumber = IDNumber;
    }

    public String getP1038() {
        return P1038;
    }

    public void setP1038(String p1038) {
        P1038 = p1038;
    }
}
