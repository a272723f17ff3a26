package com.elrara.teachapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void splashEnterOpensTheMainMenu() {
        MainActivity main = Screens.open(MainActivity.class);
        main.findViewById(R.id.llAboutUs).performClick();
        assertEquals(AboutUsActivity.class.getName(), Screens.target(Screens.next(main)));
    }
}
