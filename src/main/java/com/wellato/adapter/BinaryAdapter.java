package com.wellato.adapter;

import com.wellato.adapter.exception.DataAdapterException;
import com.wellato.adapter.handler.AsyncHandler;
import com.wellato.adapter.model.BinaryContent;
import com.wellato.adapter.model.BinaryField;
import com.wellato.adapter.model.Context;
import com.wellato.adapter.model.Policy;

import java.util.List;

/**
 * BinaryAdapter defines operations for working with Binary content in Data Sources.
 */
public interface BinaryAdapter {

	/**
	 * Create binary content in Data Source against a Service definition
	 * 
	 * @param binaryField the binary content which needs to be stored in DS
	 * @param context Context with user type and other information
	 * @param policyList the policies to be applied
	 * @param asyncHandler the asyncHandler handle the result from invoking this operation
	 * @throws DataAdapterException if any error occurs
	 */
    void create(BinaryField binaryField, Context context, List<Policy> policyList, AsyncHandler<BinaryField> asyncHandler) throws DataAdapterException;
    
	/**
	 * Update binary content in Data Source identified by the binary content id of the {@link BinaryField}
	 * 
	 * @param binaryField the binary content which needs to be stored in DS
	 * @param context Context with user type and other information
	 * @param policyList the policies to be applied
	 * @param asyncHandler the asyncHandler handle the result from invoking this operation
	 * @throws DataAdapterException if any error occurs
	 */
    void update(BinaryField binaryField, Context context, List<Policy> policyList, AsyncHandler<BinaryField> asyncHandler) throws DataAdapterException;
    
    /**
     * Delete the file identified by the binary content id of the {@link BinaryField} in Data Source 
     * 
     * @param binaryField the binary content which needs to be deleted in DS
     * @param context Context with user type and other information
     * @param asyncHandler the asyncHandler handle the result from invoking this operation
     * @throws DataAdapterException if any error occurs
     */
    void delete(BinaryField binaryField, Context context, AsyncHandler<BinaryField> asyncHandler) throws DataAdapterException;

    /**
     * Read file from Data Source identified by the binary content id of the {@link BinaryField}
     * 
     * @param binaryField the binary content which needs to be retrieved in DS
     * @param context Context with user type and other information
     * @param asyncHandler the asyncHandler handle the result from invoking this operation
     * @throws DataAdapterException if any error occurs
     */
    void read(BinaryField binaryField, Context context, AsyncHandler<BinaryField> asyncHandler) throws DataAdapterException;
    
    /**
     * Create {@link BinaryContent } object from the inputObject
     * 
     * @param inputObject the inputObject input stream or byte array
     * @param binaryContentType the content type which needs to be BINARY_CONTENT_TYPE
     * @return BinaryContent the BinaryContent object
     * @throws DataAdapterException if any error occurs
     */
    BinaryContent createBinaryContent(Object inputObject,
            BinaryContent.BINARY_CONTENT_TYPE binaryContentType) throws DataAdapterException;
}
