/*
 * Orders OrderBean items by close time for a Comparator-based sort, ascending when the state
 * passed to the constructor is 0 and descending for any other value. Each close time is turned
 * into a Date through Util.getDates on its int value, and the two dates are compared with after,
 * before and equals.
 */
package com.android.cargo.rank;

import com.android.cargo.bean.OrderBean;
import com.android.cargo.util.Util;

import java.util.Comparator;
import java.util.Date;

public class ClosingTimeRank implements Comparator<OrderBean>
{
    //0:升序;1:降序
    private int sortState = 0;

    public ClosingTimeRank(int state)
    {
        sortState = state;
    }

    @Override
    public int compare(OrderBean o1, OrderBean o2)
    {
        // Equal close times give 0; a missing close time lands in the catch and sorts after the
        // others.
        int result = -1;
        try
        {
            Date dateFirst = Util.getDates(o1.getCloseTime().intValue());
            Date dateSecond = Util.getDates(o2.getCloseTime().intValue());

            //升序
            if (sortState == 0)
            {
                if (dateFirst.after(dateSecond))
                {
                    result = 1;
                }
                else if (dateFirst.equals(dateSecond))
                {
                    result = 0;
                }
                else
                {
                    result = -1;
                }
            }
            else
            {
                // Descending flips the test: an earlier first date returns 1, so later dates come
                // first.
                if (dateFirst.before(dateSecond))
                {
                    result = 1;
                }
                else if (dateFirst.equals(dateSecond))
                {
                    result = 0;
                }
                else
                {
                    result = -1;
                }
            }
        }
        catch (Exception e)
        {
            result = Boolean.compare(o1.getCloseTime() == null, o2.getCloseTime() == null);
        }
        return result;
    }
}
