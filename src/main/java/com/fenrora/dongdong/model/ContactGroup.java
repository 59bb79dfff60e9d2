/*
 * Each group carries a title and two lists, app users and phone contacts, and either list is null
 * when unfilled.
 */
package com.fenrora.dongdong.model;

import java.util.List;

/**
 * Users or phone contacts under one section title.
 */
public class ContactGroup extends BaseModel {
    private String title;
    private List<UserModel> user;
    private List<ContactsModel> contact;

    public String getTitle() {
        return title;
    }

    public List<UserModel> getUser() {
        return user;
    }

    public List<ContactsModel> getContact() {
        return contact;
    }
}
