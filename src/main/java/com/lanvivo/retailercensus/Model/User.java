/*
 * Plain holder for a user's HRID, name and password; it has no table mapping or checks and keeps
 * exactly what its setters receive.
 */
package com.lanvivo.retailercensus.Model;

public class User {

    String HRID;
    String Name;
    String Password;

    public String getHRID() {
        return HRID;
    }

    public void setHRID(String HRID) {
        this.HRID = HRID;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
