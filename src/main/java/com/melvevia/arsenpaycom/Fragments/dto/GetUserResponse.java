package com.melvevia.arsenpaycom.Fragments.dto;

/**
 * Only the type of a NewDashBoard field; no call fills it.
 */
public class GetUserResponse {
}
