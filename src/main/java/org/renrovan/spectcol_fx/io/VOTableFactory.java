package org.renrovan.spectcol_fx.io;

import java.util.List;

import org.renrovan.spectcol_fx.bean.table.EinsteinTable;
import org.renrovan.spectcol_fx.bean.table.PartitionFuncTable;
import org.renrovan.spectcol_fx.bean.table.RateCoefficientTable;
import org.renrovan.spectcol_fx.bean.table.energy.EnergyTable;

/**
 *
 * This class allows to create a table to save
 */
public class VOTableFactory {

    private VOTableFactory(){}

    /**
     * Returns the table for the correspondent type of data
     * @param type type of data
     * @param voTitle
     * @param data data
     * @return VOTable
     */
    public static VOTable createVOTable(String type, String voTitle, List<?> data){

        switch (type)
        {
            case "Energy":                  return new VOTableEnergy(voTitle, (List<EnergyTable>) data);
            case "Radiative transitions":   return new VOTableEinstein(voTitle, (List<EinsteinTable>) data);
            case "Partition function":      return new VOTablePartitionFunc(voTitle, (List<PartitionFuncTable>) data);
            case "Rate coefficients":       return new VOTableRate(voTitle, (List<RateCoefficientTable>) data);
            default:                          return null;
        }
    }

}
