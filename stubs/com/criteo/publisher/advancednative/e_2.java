// Stand-in for the Criteo SDK's image-load callback, which releases the resource when the load ends (called from app/contacts/lambdas/AdImageLambda.kt; no app path reaches it).
package com.criteo.publisher.advancednative;

import com.squareup.picasso.Callback;
import resources.ResourceScope;

public class e_2 implements Callback {
    private final ResourceScope resource;

    public e_2(ResourceScope resource) {
        this.resource = resource;
    }

    @Override
    public void onSuccess() {
        resource.release();
    }

    @Override
    public void onError(Exception e) {
        resource.release();
    }
}
