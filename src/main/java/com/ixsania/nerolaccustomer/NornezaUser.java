/*
 * Holds a customer's name, email, mobile, gender and user id; NornezaVR in the same package reads
 * them through the package-private getters, and only the name can change after construction.
 */
package com.ixsania.nerolaccustomer;

public class NornezaUser {
    private String name,email,mobile,gender,userID;

    public NornezaUser(String name, String email, String mobile, String gender, String userID) {
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.gender = gender;
        this.userID = userID;
    }

    String getName() {
        return name;
    }

    String getEmail() {
        return email;
    }

    String getMobile() {
        return mobile;
    }

    String getGender() {
        return gender;
    }

    String getUserID() {
        return userID;
    }

    public void setName(String name){
        this.name = name;
    }

}
