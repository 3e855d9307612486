package com.talvato.android.quinoa.lib.testing.constraints;

import com.talvato.android.quinoa.lib.testing.LibraryChecker;

public class HasProperLibraries implements TestingConstraint {

    private final LibraryChecker libraryChecker;

    public HasProperLibraries(LibraryChecker libraryChecker) {
        this.libraryChecker = libraryChecker;
    }

    @Override
    public void checkValid() {
        String missing = libraryChecker.findMissingLibrary();
        if (missing != null) {
            throw new IllegalStateException("Missing library class " + missing);
        }
    }
}
