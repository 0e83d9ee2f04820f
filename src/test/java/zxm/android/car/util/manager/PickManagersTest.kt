/*
 * Checks the picker managers' static lookups with plain JUnit and no Android runtime: each maps a
 * shown description to its code and back, the first entry is the default, the description array
 * keeps list order, and an unknown description or code gives null.
 */
package zxm.android.car.util.manager

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The pickers of the car, client and lease forms show the descriptions and send the codes.
 */
class PickManagersTest {

    @Test
    fun descriptionAndCodeLookUpEachOther() {
        assertEquals("2", ClientIdentityManager.getCheckedItemCode("个人"))
        assertEquals("团队", ClientIdentityManager.getCheckedItemDesc("3"))
        assertEquals("4座", SeatingManager.getCheckedItemDesc("4"))
        assertEquals("3", SeatingCopeManager.getCheckedItemCode("11-15座"))
        assertEquals("长租", LeaseTypeManager.getCheckedItemDesc("2"))
        assertEquals("1", CarColorManager.getCheckedItemCode("白色"))
    }

    @Test
    fun firstEntryIsTheDefaultAndArraysKeepListOrder() {
        assertEquals("企业", ClientIdentityManager.getDefaultItemDesc())
        assertEquals("经济型", CarLevelManager.getDefaultItemDesc())
        assertArrayEquals(arrayOf("短租", "长租", "班车"), LeaseTypeManager.getItemDescArray())
        // SeatingManager offers seven seat options; adding or removing one changes this count.
        assertEquals(7, SeatingManager.getItemDescArray().size)
    }

    @Test
    fun unknownValuesGiveNull() {
        assertNull(CarTypeManager.getCheckedItemCode("奔驰"))
        assertNull(SeatingManager.getCheckedItemDesc("9"))
    }
}
