/*
 * Reuses the agreement screen and changes only the title and the HTML file it requests.
 */
package com.brineria.gzyydcall.user;

/** 用户隐私政策: the privacy page from the server. */
public class UserYinsiActivity extends UserXieyiActivity {
    @Override
    public String getTitleText() {
        return "用户隐私政策";
    }

    @Override
    public String getFileName() {
        return "yinsi.html";
    }
}
