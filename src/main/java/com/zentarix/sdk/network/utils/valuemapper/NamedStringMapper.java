package com.zentarix.sdk.network.utils.valuemapper;

import com.zentarix.sdk.core.stringmasking.StringMapper;

/**
 * A mapper for the value of one named field: [getKey] names the field and [getValueMapper] masks
 * its value.
 */
public interface NamedStringMapper extends StringMapper {
    String getKey();

    StringMapper getValueMapper();
}
