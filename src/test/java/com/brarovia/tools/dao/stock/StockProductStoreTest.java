/*
 * Checks, on the local database, that saveLatest keeps only the line with the latest edit time for
 * one order number and product.
 */
package com.brarovia.tools.dao.stock;

import com.brarovia.tools.MyApplication;
import com.brarovia.tools.database.db.StockProductSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Counted stock lines kept in the local database as the stock-take screens keep them. */
@RunWith(RobolectricTestRunner.class)
public class StockProductStoreTest {

    private StockProductStore store;

    @Before
    public void setUp() {
        store = new StockProductStore(MyApplication.getInstance());
        // Emptying the table first keeps rows from earlier tests out of the counts below.
        store.deleteAll();
    }

    /**
     * Every line is for product P1 with edit mark "1", so lines differ only in crno, quantity and
     * edit time.
     */
    private static StockProductSave line(String crno, String quantity, String editTime) {
        StockProductSave save = new StockProductSave();
        save.setCrno(crno);
        save.setProductid("P1");
        save.setRealquantity(quantity);
        save.setEdittime(editTime);
        save.setEditmark("1");
        return save;
    }

    @Test
    public void saveLatestKeepsTheLineEditedLast() {
        store.save(line("PD-2", "5", "200"));
        // Edit time 150 is before the stored 200, so the stored quantity 5 must stay.
        store.saveLatest(line("PD-2", "7", "150"));
        assertEquals("5", store.findByCrnoAndProduct("PD-2", "P1").get(0).getRealquantity());
        // Edit time 300 is later, and the count of 1 shows that it replaced the line rather than
        // adding one.
        store.saveLatest(line("PD-2", "9", "300"));
        assertEquals(1, store.findByCrno("PD-2").size());
        assertEquals("9", store.findByCrnoAndProduct("PD-2", "P1").get(0).getRealquantity());
    }
}
