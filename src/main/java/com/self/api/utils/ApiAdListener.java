package com.self.api.utils;

/** The API ad callbacks {@link AdvDelegate} under another name. */
public interface ApiAdListener extends AdvDelegate {
}
