/*
 * Carries one school-management entry as seven String fields: schoolManagementNo, projectName,
 * qualifiedDate, studyForm, schoolManagementNum, schoolManagementCer and schoolManagementPath.
 * Callers fill it either through the seven-argument constructor or through the no-argument one
 * followed by setters. Getters return the stored text unchanged, and nothing is parsed or checked.
 */
package com.selsavo.vspeed.bean;

public class OE_SchoolManagementBean {
    private String schoolManagementNo;
    private String projectName;
    private String qualifiedDate;
    private String studyForm;
    private String schoolManagementNum;
    private String schoolManagementCer;
    private String schoolManagementPath;

    /**
     * Leaves all seven fields null, so a getter called before its setter returns null.
     */
    public OE_SchoolManagementBean() {

    }

    /**
     * Arguments map to fields in declaration order. Because all seven are Strings, a misordered
     * call still compiles, so each call must follow this order exactly.
     */
    public OE_SchoolManagementBean(String schoolManagementNo,String projectName,String qualifiedDate,String studyForm,String schoolManagementNum,String schoolManagementCer,String schoolManagementPath) {
        this.schoolManagementNo = schoolManagementNo;
        this.projectName = projectName;
        this.qualifiedDate = qualifiedDate;
        this.studyForm = studyForm;
        this.schoolManagementNum = schoolManagementNum;
        this.schoolManagementCer = schoolManagementCer;
        this.schoolManagementPath = schoolManagementPath;
    }

    public String getSchoolManagementNo() {
        return schoolManagementNo;
    }

    public void setSchoolManagementNo(String schoolManagementNo) {
        this.schoolManagementNo = schoolManagementNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getQualifiedDate() {
        return qualifiedDate;
    }

    public void setQualifiedDate(String qualifiedDate) {
        this.qualifiedDate = qualifiedDate;
    }

    public String getStudyForm() {
        return studyForm;
    }

    public void setStudyForm(String studyForm) {
        this.studyForm = studyForm;
    }

    public String getSchoolManagementNum() {
        return schoolManagementNum;
    }

    public void setSchoolManagementNum(String schoolManagementNum) {
        this.schoolManagementNum = schoolManagementNum;
    }

    public String getSchoolManagementCer() {
        return schoolManagementCer;
    }

    public void setSchoolManagementCer(String schoolManagementCer) {
        this.schoolManagementCer = schoolManagementCer;
    }

    public String getSchoolManagementPath() {
        return schoolManagementPath;
    }

    public void setSchoolManagementPath(String schoolManagementPath) {
        this.schoolManagementPath = schoolManagementPath;
    }
}
