// Stand-in for the Criteo SDK's image loader, which holds a Picasso (called from app/contacts/lambdas/AdImageLambda.kt; no app path reaches it).
package com.criteo.publisher.advancednative;

import com.squareup.picasso.Picasso;

public class f_2 {
    public final Picasso a;

    public f_2(Picasso picasso) {
        this.a = picasso;
    }
}
