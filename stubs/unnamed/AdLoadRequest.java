package unnamed;

/**
 * Stand-in for the ad service's load request: ads are not rebuilt here, so it carries nothing.
 */
public class AdLoadRequest {

    public static class Builder {

        public AdLoadRequest build() {
            return new AdLoadRequest();
        }
    }
}
