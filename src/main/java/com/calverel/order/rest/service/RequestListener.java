package com.calverel.order.rest.service;

import com.calverel.order.rest.model.ApiResponse;

/**
 * Methods to implement to handle various conditions that could occur while
 * doing a request.
 */
public interface RequestListener<T> {

    /**
     * Handles a response from the API.
     *
     * @param response The response object.
     */
    public void handleRequestResponse(ApiResponse<T> response);

    /**
     * Handles a failed request.
     *
     * @param errorMessage The error message.
     */
    public void handleExceptionResponse(String errorMessage);

}
