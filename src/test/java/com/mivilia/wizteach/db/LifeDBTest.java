/*
 * Checks that LifeDB starts at zero and that updateLife adds its argument: 5, then minus 2 and
 * plus 0, gives 3.
 */
package com.mivilia.wizteach.db;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LifeDBTest {

    @Test
    public void emptyBalanceIsZeroAndAmountsAddUp() {
        LifeDB life = new LifeDB(RuntimeEnvironment.getApplication());
        assertEquals(0, life.getLife());
        life.updateLife(5);
        assertEquals(5, life.getLife());
        life.updateLife(-2);
        life.updateLife(0);
        assertEquals(3, life.getLife());
    }
}
