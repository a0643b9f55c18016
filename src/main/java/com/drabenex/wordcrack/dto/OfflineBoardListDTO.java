/*
 * Wraps a list of stored boards together with a language distribution string. Without annotations,
 * field-name mapping reads them under lang_distribution and list.
 */
package com.drabenex.wordcrack.dto;

import java.util.List;

public class OfflineBoardListDTO
{
    private String lang_distribution;
    private List<OfflineBoardDTO> list;

    public OfflineBoardListDTO()
    {
    }

    public List<OfflineBoardDTO> getList()
    {
        return list;
    }

    public String getLangDistribution()
    {
        return lang_distribution;
    }
}
