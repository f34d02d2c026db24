package com.evreza.kjb;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.ui.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    @Test
    public void everyScreenStarts() throws Exception {
        TestSupport.login("13800000001", "123456");
        AccountEntity entity = new AccountEntity();
        entity.setId(1);
        entity.setAccount_name("a");
        entity.setPrice("1");
        MainIconEntity icon = new MainIconEntity();
        icon.setId(9);
        icon.setAccount_name("t");
        Class<?>[] plain = {MainActivity.class, LoginActivity.class, RegActivity.class, ForgetPwdActivity.class,
                ChangePwdActivity.class, BindEmailActivity.class, DelSelfActivity.class, MyInfoActivity.class,
                RechargeActivity.class, BzjActivity.class, BindAccountActivity.class, WithDrawActivity.class,
                BuyOrderActivity.class, MyTradeActivity.class, SpreadAppActivity.class, YongJinDetailListActivity.class,
                YongJinWithDrawActivity.class, YongJinWithDrawRecordActivity.class, MyAccountListActivity.class,
                AllTypeActivity.class, WelcomeActivity.class};
        for (Class<?> c : plain) {
            System.err.println("starting " + c.getSimpleName());
            assertNotNull(TestSupport.start((Class<Activity>) c));
        }
        Activity a = TestSupport.start(ShopInfoActivity.class, new Intent().putExtra("shopinfo", entity));
        a = TestSupport.start(EditAccountActivity.class, new Intent().putExtra("account", entity));
        a = TestSupport.start(WebActivity.class, new Intent().putExtra("url", "http://app.example/x"));
        a = TestSupport.start(NewTwoClassActivity.class, new Intent().putExtra("typeid", icon));
        a = TestSupport.start(FabuActivity.class, new Intent().putExtra("typeid", icon));
        a = TestSupport.start(TwoClassActivity.class, new Intent().putExtra("typeid", icon));
        java.util.ArrayList<MainIconEntity> list = new java.util.ArrayList<>();
        for (int i = 0; i < 10; i++) list.add(icon);
        a = TestSupport.start(TypeActivity.class, new Intent().putExtra("list", list));
        com.evreza.kjb.entity.TypeEntity type = new com.evreza.kjb.entity.TypeEntity();
        a = TestSupport.start(AccountListActivity.class, new Intent().putExtra("parent_id", 3).putExtra("oneclass_id", 103).putExtra("twoclass_id", type));
    }
}
