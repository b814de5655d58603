/*
 * Checks ServiceMetadataUtil's lookup of parameters by name in a service's input or output
 * metadata, and how the runtime input and output data classes nest into record, dataset and param
 * levels.
 */
package com.wellato.adapter.service;

import static org.junit.jupiter.api.Assertions.*;

import com.wellato.adapter.Fakes;
import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.service.constants.CollectionType;
import com.wellato.adapter.service.meta.ServiceInputMetadata;
import com.wellato.adapter.service.meta.ServiceMetadata;
import com.wellato.adapter.service.meta.ServiceOutputMetadata;
import com.wellato.adapter.service.meta.ServiceParamMetadata;
import com.wellato.adapter.service.runtime.ServiceData;
import com.wellato.adapter.service.runtime.ServiceInputList;
import com.wellato.adapter.service.runtime.ServiceInputObject;
import com.wellato.adapter.service.runtime.ServiceInputParam;
import com.wellato.adapter.service.runtime.ServiceOutputList;
import com.wellato.adapter.service.runtime.ServiceOutputObject;
import com.wellato.adapter.service.runtime.ServiceOutputParam;
import com.wellato.adapter.service.util.ServiceMetadataUtil;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ServiceMetadataTest {

    /**
     * Fake parameter metadata whose only answer is its name.
     */
    private static ServiceParamMetadata param(String name) {
        return Fakes.of(ServiceParamMetadata.class, Map.of("getName", name));
    }

    @Test
    void findsInputAndOutputParamsInTheirOwnMetadata() throws DataAdapterException {
        ServiceParamMetadata id = param("id");
        ServiceParamMetadata result = param("result");
        // The input metadata holds "x" before "id", so the lookup must scan past a name that does
        // not match; each side is searched only in its own list.
        ServiceMetadata service = Fakes.of(ServiceMetadata.class, Map.of(
                "getInputParamMetadata", Fakes.of(ServiceInputMetadata.class, Map.of("getParamMetadataList", List.of(param("x"), id))),
                "getOutputParamMetadata", Fakes.of(ServiceOutputMetadata.class, Map.of("getParamMetadataList", List.of(result)))));

        assertSame(id, ServiceMetadataUtil.getServiceInputParamByName("id", service));
        assertSame(result, ServiceMetadataUtil.getServiceOutputParamByName("result", service));
        // A name missing from the list gives null, not an exception.
        assertNull(ServiceMetadataUtil.getServiceOutputParamByName("id", service));
        // A null name throws, and so does a service faked with no answers at all.
        assertThrows(DataAdapterException.class, () -> ServiceMetadataUtil.getServiceInputParamByName(null, service));
        assertThrows(DataAdapterException.class, () -> ServiceMetadataUtil.getServiceOutputParamByName("result",
                Fakes.of(ServiceMetadata.class, Map.of())));
    }

    @Test
    void dataTreesNestAndReportTheirTypes() {
        // Objects report RECORD, lists DATASET and single params PARAM; a list placed in an object
        // and a param placed in a list are read back through getParamRecordDataset at each level.
        ServiceInputObject order = new ServiceInputObject("order");
        ServiceInputList lines = new ServiceInputList("lines");
        lines.addParamRecordDataset(new ServiceInputParam("sku", "A-1"));
        order.addParamRecordDataset(lines);
        ServiceOutputObject answer = new ServiceOutputObject("answer");
        ServiceOutputList rows = new ServiceOutputList("rows");
        rows.addParamRecordDataset(new ServiceOutputParam("total", 12));
        answer.addParamRecordDataset(rows);

        ServiceData inList = order.getParamRecordDataset().get(0);
        ServiceInputParam sku = (ServiceInputParam) inList.getParamRecordDataset().get(0);
        ServiceData outList = answer.getParamRecordDataset().get(0);
        ServiceOutputParam total = (ServiceOutputParam) outList.getParamRecordDataset().get(0);
        // The input and output trees give the same three types, level by level.
        assertEquals(List.of(CollectionType.RECORD, CollectionType.DATASET, CollectionType.PARAM),
                List.of(order.getType(), inList.getType(), sku.getType()));
        assertEquals(List.of(CollectionType.RECORD, CollectionType.DATASET, CollectionType.PARAM),
                List.of(answer.getType(), outList.getType(), total.getType()));
        // Param values keep their own type: a String for sku and an Integer 12 for total.
        assertEquals("A-1", sku.getFieldValue());
        assertEquals(12, total.getFieldValue());
    }
}
