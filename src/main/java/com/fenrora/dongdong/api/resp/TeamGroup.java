/*
 * Groups a list of TeamModel entries under one title string.
 */
package com.fenrora.dongdong.api.resp;

import com.fenrora.dongdong.model.TeamModel;

import java.util.List;

public class TeamGroup {
    public String title;
    public List<TeamModel> corps;
}
