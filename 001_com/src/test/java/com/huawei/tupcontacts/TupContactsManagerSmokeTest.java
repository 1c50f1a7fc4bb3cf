package com.huawei.tupcontacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.application.BaseApp;
import com.huawei.common.PersonalContact;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's way in: getIns, start the local contacts, add a contact, list and find it.
 */
@RunWith(RobolectricTestRunner.class)
public class TupContactsManagerSmokeTest {

    @Test
    public void addsListsAndFindsAContact() {
        final List<PersonalContact> added = new ArrayList<PersonalContact>();
        TupContactsManager manager = TupContactsManager.getIns(BaseApp.getApp(), new TupContactsBaseNotify() {
            @Override
            public void onContactAdded(List<PersonalContact> arrayAdded) {
                added.addAll(arrayAdded);
            }
        });
        assertTrue(manager.startLocalContactServer("smoke"));

        PersonalContact contact = new PersonalContact();
        contact.setName("张三");
        contact.setNumberOne("1001");
        assertEquals(0, manager.addLocalContact(contact));

        List<PersonalContact> all = manager.getLocalAllContacts();
        assertEquals(1, all.size());
        assertEquals("张三", all.get(0).getName());
        assertEquals(1, added.size());
        assertEquals(1, manager.searchLocalContacts("zs").size());
    }
}
