package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;

/**
 * Users found by a filter; each record has the shape of UserDTO's data.
 */
public class UserListDTO extends BaseResponseDTO {
    private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    /**
     * Adds nothing, so each list record reads exactly like UserDTO's single data record.
     */
    public static class Content extends UserDTO.Content {
    }
}
