/*
 * Reuses UserXieyiActivity with its own title and contact.html as the page.
 */
package com.brineria.gzyydcall.user;

/** 联系我们: the contact page from the server. */
public class ContactUsActivity extends UserXieyiActivity {
    @Override
    public String getTitleText() {
        return "联系我们";
    }

    @Override
    public String getFileName() {
        return "contact.html";
    }
}
