/*
 * Runs the checkout address screens against the test server. AddressChooseActivity lists the
 * logged-in user's addresses and starts AddressAddActivity for adding or editing. A form's result
 * is handed to the chooser by hand through its shadow, because Robolectric does not deliver
 * results between separately started activities. The second test makes the server refuse a delete
 * and a save.
 */
package com.zaltatia.qizhuang.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.AddressInfo;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.DisplayUtil;

import org.junit.Test;

/** The checkout's addresses: list, add with its field checks, edit, delete, pick. */
public class AddressTest extends AppCase {

    /**
     * Fills all three fields, taps save and lets the server answer; the assertions after each call
     * read the toast this leaves.
     */
    private static void fill(Activity form, String name, String phone, String address) {
        ((EditText) form.findViewById(R.id.address_box_name_edit)).setText(name);
        ((EditText) form.findViewById(R.id.address_box_phone_edit)).setText(phone);
        ((EditText) form.findViewById(R.id.address_box_input_input)).setText(address);
        form.findViewById(R.id.address_save_btn).performClick();
        settle();
    }

    /** the row views of the list's data row i (the list has one header) */
    private static android.view.View row(ListView list, int i) {
        // Counts from the first visible child, which holds only while the list is not scrolled.
        return list.getChildAt(i + 1);
    }

    @Test
    public void listAddEditDeleteAndPick() {
        loginDemoUser();
        AddressChooseActivity choose = start(AddressChooseActivity.class);
        ListView list = choose.findViewById(R.id.address_list);
        assertTrue(texts(list).contains("浙江省杭州市西湖区文三路100号"));

        // add, through each field check
        choose.findViewById(R.id.address_add_btn).performClick();
        Intent toAdd = nextStarted();
        assertTrue(toAdd.getBooleanExtra("isAdd", false));
        AddressAddActivity add = start(AddressAddActivity.class, toAdd);
        // Each of the five bad fills has exactly one fault: an emoji in the name, an emoji in the
        // address, an empty name, a seven-digit phone, or a too-short address.
        fill(add, "阿\uD83D\uDE00", "13911112222", "上海市徐汇区漕溪北路18号");
        assertEquals("用户名不能包含表情图片", lastToast());
        fill(add, "阿芳", "13911112222", "上海市\uD83D\uDE00徐汇区");
        assertEquals("地址不能包含表情图片", lastToast());
        fill(add, "", "13911112222", "上海市徐汇区漕溪北路18号");
        assertEquals("请输入正确的名称。", lastToast());
        fill(add, "阿芳", "1391111", "上海市徐汇区漕溪北路18号");
        assertEquals("请输入正确的电话号码。", lastToast());
        fill(add, "阿芳", "13911112222", "上海");
        assertEquals("请输入正确的地址。", lastToast());
        // None of the failed checks closes the form.
        assertFalse(add.isFinishing());
        fill(add, "阿芳", "13911112222", "上海市徐汇区漕溪北路18号");
        assertEquals("保存成功", lastToast());
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The chooser reloads on the OK result, which the test delivers itself along with the
        // intent that started the form.
        shadowOf(choose).receiveResult(toAdd, Activity.RESULT_OK, null);
        settle();
        assertTrue(texts(list).contains("上海市徐汇区漕溪北路18号"));
        assertTrue(texts(list).contains("13911112222"));

        // edit the new one
        row(list, 1).findViewById(R.id.tv_ItemAddressXlv_edit).performClick();
        Intent toEdit = nextStarted();
        assertFalse(toEdit.getBooleanExtra("isAdd", true));
        AddressAddActivity edit = start(AddressAddActivity.class, toEdit);
        assertEquals("阿芳", ((EditText) edit.findViewById(R.id.address_box_name_edit)).getText().toString());
        fill(edit, "阿芳", "13911112222", "上海市静安区南京西路66号");
        assertTrue(edit.isFinishing());
        shadowOf(choose).receiveResult(toEdit, Activity.RESULT_OK, null);
        settle();
        assertTrue(texts(list).contains("上海市静安区南京西路66号"));
        assertFalse(texts(list).contains("上海市徐汇区漕溪北路18号"));

        // delete the first
        row(list, 0).findViewById(R.id.tv_ItemAddressXlv_del).performClick();
        settle();
        assertEquals("删除成功", lastToast());
        assertFalse(texts(list).contains("浙江省杭州市西湖区文三路100号"));

        // pick what is left: it is returned and kept in the prefs
        list.performItemClick(row(list, 0), 1, 0);
        assertTrue(choose.isFinishing());
        AddressInfo picked = (AddressInfo) shadowOf(choose).getResultIntent().getSerializableExtra("info");
        assertEquals("上海市静安区南京西路66号", picked.address);
        assertEquals(picked.id, DisplayUtil.getPrefs(choose).getString("addressId", ""));
        assertEquals("阿芳", DisplayUtil.getPrefs(choose).getString("addName", ""));

        // a reopened list is the server's
        AddressChooseActivity again = start(AddressChooseActivity.class);
        // One address is left on the server, and the adapter's count includes the header and the
        // footer, hence minus 2.
        assertEquals(1, ((ListView) again.findViewById(R.id.address_list)).getAdapter().getCount() - 2);
    }

    @Test
    public void aRefusedDeleteOrSaveSaysSoAndKeepsTheScreen() {
        loginDemoUser();
        AddressChooseActivity first = start(AddressChooseActivity.class);
        // Both choosers load the same list, so a delete through the second leaves the first
        // showing a row the server no longer has.
        AddressChooseActivity second = start(AddressChooseActivity.class);
        row(second.findViewById(R.id.address_list), 0).findViewById(R.id.tv_ItemAddressXlv_del).performClick();
        settle();
        assertEquals("删除成功", lastToast());
        // already gone on the server: the answer has returnFlag 0 and the row stays
        ListView list = first.findViewById(R.id.address_list);
        row(list, 0).findViewById(R.id.tv_ItemAddressXlv_del).performClick();
        settle();
        assertEquals("删除失败", lastToast());
        assertTrue(texts(list).contains("浙江省杭州市西湖区文三路100号"));

        // not logged in: the server refuses the address
        MyApp.currentUser = new UserInfo();
        MyApp.loggedIn = false;
        AddressAddActivity add = start(AddressAddActivity.class,
                new Intent(first, AddressAddActivity.class).putExtra("isAdd", true));
        fill(add, "阿芳", "13911112222", "上海市徐汇区漕溪北路18号");
        assertEquals("保存失败", lastToast());
        assertFalse(add.isFinishing());
    }
}
