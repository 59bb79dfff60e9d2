/*
 * Groups a list of SportItemModel entries under one title.
 */
package com.fenrora.dongdong.model;

import java.util.List;

public class SportGroupModel extends BaseModel {
    public String title;
    public List<SportItemModel> sports;
}
