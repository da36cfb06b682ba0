package com.zentarix.sdk.network.service.secretkeeper;

import com.zentarix.sdk.core.stringmasking.StringMapper;
import com.zentarix.sdk.network.utils.valuemapper.NamedStringMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import k.f_2;
import k.n.e_2;
import k.r.b.l_2;
import k.r.c.j_2;
import k.r.c.k_2;

/**
 * Masks dict values whose key matches a NamedStringMapper entry. Entries of any other mapper type
 * are skipped.
 */
public final class DictValuesMapper extends k_2<Map<String, ? extends Object>> implements l_2<Map<String, StringMapper>, Map<String, ? extends Object>> {
    public final Map<String, ?> $dict;

    public DictValuesMapper(Map<String, ?> map) {
        super(1);
        this.$dict = map;
    }

    @Override
    public final Map<String, Object> invoke(Map<String, StringMapper> entries) {
        j_2.e(entries, "$this$withEntries");
        Collection pairs = new ArrayList();
        for (Object element : entries.entrySet()) {
            f_2 mapped = null;
            String key = (String) ((Map.Entry) element).getKey();

            StringMapper value = (StringMapper) ((Map.Entry<?, ?>) element).getValue();
            NamedStringMapper namedMapper = value instanceof NamedStringMapper ? (NamedStringMapper) value : null;
            StringMapper mapper = namedMapper == null ? null : namedMapper.getValueMapper();
            // A key missing from the dict, or holding null, produces no pair, so nothing is added
            // or changed for it.
            Object attrValue = this.$dict.get(key);
            // Values are masked through toString, so a non-string value such as a number comes
            // back as a masked string.
            String stringVal = attrValue == null ? null : attrValue.toString();
            if (mapper != null && stringVal != null) {
                String res = mapper.map(stringVal);
                mapped = new f_2(key, res);
            }
            f_2 pair = mapped;
            if (pair != null) {
                pairs.add(pair);
            }
        }
        // a copy of the dict with the masked values put over the original ones
        Map<String, ?> dict = this.$dict;
        j_2.e(dict, "<this>");
        j_2.e(pairs, "pairs");
        Map result;
        // An empty dict makes every lookup miss, so pairs is empty and the result is empty too.
        if (dict.isEmpty()) {
            result = e_2.H(pairs);
        } else {
            LinkedHashMap merged = new LinkedHashMap<>(dict);
            e_2.x(merged, pairs);
            result = merged;
        }
        return result;
    }
}
