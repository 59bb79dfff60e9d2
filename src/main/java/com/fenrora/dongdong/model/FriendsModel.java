/*
 * Wraps a package-private list of ContactsModel friends with no accessors.
 */
package com.fenrora.dongdong.model;

import java.util.List;

public class FriendsModel extends BaseModel {
    List<ContactsModel> friends;//朋友列表

}
