/*
 * Inflates each generated binding class and checks one view field of each against its resource id;
 * main's root must also be the very mainLayout view. The field for btn_my_msg_box_yes_no_Cancel
 * shows that view binding turns underscored ids into camel case.
 */
package com.zentavo.ippds_mobile_v2_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.appcompat.view.ContextThemeWrapper;


import com.zentavo.ippds_mobile_v2_n.databinding.ActivityDlgDeleteRecFileBinding;
import com.zentavo.ippds_mobile_v2_n.databinding.ActivityDlgMyMsgBoxBinding;
import com.zentavo.ippds_mobile_v2_n.databinding.ActivityDlgMyMsgBoxYesNoBinding;
import com.zentavo.ippds_mobile_v2_n.databinding.ActivityMainBinding;
import com.zentavo.ippds_mobile_v2_n.databinding.ActivitySetConfigBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each binding binds the layout that the app inflates; a missing or mistyped view throws. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingTest {
    /**
     * Wrapping the application in the app's theme lets attributes the layouts take from the theme
     * resolve while inflating.
     */
    private final LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
            RuntimeEnvironment.getApplication(), R.style.Theme_IPPDS_MOBILE_V2_N));

    @Test
    public void eachLayoutBinds() {
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        assertSame(main.getRoot(), main.mainLayout);
        assertEquals(R.id.txtRemoteIP, main.txtRemoteIP.getId());
        assertEquals(R.id.seekRemainHDD, ActivitySetConfigBinding.inflate(inflater).seekRemainHDD.getId());
        assertEquals(R.id.edtEndDate, ActivityDlgDeleteRecFileBinding.inflate(inflater).edtEndDate.getId());
        assertEquals(R.id.lblMsg, ActivityDlgMyMsgBoxBinding.inflate(inflater).lblMsg.getId());
        assertEquals(R.id.btn_my_msg_box_yes_no_Cancel, ActivityDlgMyMsgBoxYesNoBinding.inflate(inflater).btnMyMsgBoxYesNoCancel.getId());
    }
}
