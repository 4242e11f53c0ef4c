/*
 * Parses the security question list; each Content gives an id and, under attributes, the question
 * text. The type field is read but has no getter, and any level is null when the reply omits it.
 */
package com.sylevia.xypx.dto;

import com.sylevia.xypx.base.BaseResponseDTO;

import java.util.List;

/**
 * The security questions a user can pick when registering.
 */
public class SecuritiesQuestionDTO extends BaseResponseDTO {
    private List<Content> data;

    public List<Content> getData() {
        return data;
    }

    public static class Attributes {
        private String question;

        public String getQuestion() {
            return question;
        }
    }

    public static class Content {
        private String type;
        private String id;
        private Attributes attributes;

        public String getId() {
            return id;
        }

        public Attributes getAttributes() {
            return attributes;
        }
    }
}
