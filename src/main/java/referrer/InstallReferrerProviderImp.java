package referrer;

import com.common.route.installreferrer.InstallReferrerProvider;

/**
 * The install-referrer route. Nothing in the project asks this route for the referrer yet, so it
 * has no members.
 */
public class InstallReferrerProviderImp implements InstallReferrerProvider {
}
