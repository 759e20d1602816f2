/*
 * Orders OrderBean items by carrier trucking fee, ascending when the constructor state is 0 and
 * descending otherwise. Both fees are read once as Double and compared after unboxing, with no
 * rounding or tolerance applied.
 */
package com.android.cargo.rank;

import com.android.cargo.bean.OrderBean;

import java.util.Comparator;

public class PriceRank implements Comparator<OrderBean>
{
    //0:升序;1:降序
    private int sortState = 0;

    public PriceRank(int state)
    {
        sortState = state;
    }

    @Override
    public int compare(OrderBean o1, OrderBean o2)
    {
        int result = -1;
        Double carrierTruckingFee1 = o1.getCarrierTruckingFee();
        Double carrierTruckingFee2 = o2.getCarrierTruckingFee();



        //升序
        if (sortState == 0)
        {
            // Unboxing a null fee throws here, as there is no catch; equal fees give 0.
            if (carrierTruckingFee1 > carrierTruckingFee2)
            {
                result = 1;
            }
            else if (carrierTruckingFee1.doubleValue() == carrierTruckingFee2.doubleValue())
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
            // Descending reverses the test: a fee of 5.0 against 8.0 returns 1, putting 8.0 first.
            if (carrierTruckingFee1 < carrierTruckingFee2)
            {
                result = 1;
            }
            else if (carrierTruckingFee1.doubleValue() == carrierTruckingFee2.doubleValue())
            {
                result = 0;
            }
            else
            {
                result = -1;
            }
        }

        return result;
    }
}
