package wily.legacy;

import wily.legacy.client.LegacyCreativeTabListing;

/** Stand-in for Legacy4J's client class: its creative listing manager. */
public final class Legacy4JClient {
    public static final LegacyCreativeTabListing.Manager legacyCreativeListingManager = new LegacyCreativeTabListing.Manager();

    private Legacy4JClient() {}
}
