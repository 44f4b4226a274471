/*
 * Holds one patient's id and name as plain strings, read and written through matching getters and
 * setters with no checks.
 */
package com.zalreza.denti_resto;

public class NewPatient {
    
	public void setid(String id) {
        this.id = id;
    }
 
    public void setPatientName(String PatientName) {
        this.PatientName = PatientName;
    }
 
 
    public String getid() {
        return this.id;
    }
 
    public String getPatientName() {
        return this.PatientName;
    }
 
    // private variables
    private String id;
    private String PatientName;
}
