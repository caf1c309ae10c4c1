/*
 * Static helpers that build query strings from a user's Id, and optionally a profession Id, and
 * pass them to the inherited send or sendPaged, parsing each reply into Contacts or ContactsGroup
 * lists.
 */
package com.yx.worker.api;

import com.andframe.model.Page;
import com.yx.worker.annotation.ClassName;
import com.yx.worker.annotation.MethodName;
import com.yx.worker.api.core.BaseApi;
import com.yx.worker.model.User;
import com.yx.worker.model.entity.Contacts;
import com.yx.worker.model.entity.ContactsGroup;

import java.util.List;

@ClassName("Contacts")
public class ContactsApi extends BaseApi {

    @MethodName("GetPageByUserId")
    public static List<Contacts> findPageByUser(User user, Page page) {
        return sendPaged("userId=" + user.Id, page).parseList(Contacts.class);
    }

    @MethodName("GetPageByUserIdAndProfessionId")
    public static List<Contacts> findPageByUserAndProfessionId(User user, String professionId, Page page) {
        // professionId is appended as given, so a null value goes out as the text "null"; paging
        // comes only from the Page argument.
        return sendPaged("userId=" + user.Id + "&professionId=" + professionId, page).parseList(Contacts.class);
    }

    @MethodName("GetContactsGroupByUser")
    public static List<ContactsGroup> findContactsGroupByUser(User user) {
        return send("userId=" + user.Id).parseList(ContactsGroup.class);
    }
}
