// Stand-in for play-services-fitness's FitnessOptions: the data types (and access) an account is asked for.
package com.google.android.gms.fitness;

import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;

public class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;

    private final List<String> scopes;

    private FitnessOptions(List<String> scopes) {
        this.scopes = scopes;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public int getExtensionType() {
        return FITNESS;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle();
    }

    @Override
    public List<Scope> getImpliedScopes() {
        List<Scope> implied = new ArrayList<>();
        for (String scope : scopes) {
            implied.add(new Scope(scope));
        }
        return implied;
    }

    public static class Builder {

        private final List<String> scopes = new ArrayList<>();

        public Builder addDataType(DataType dataType, int access) {
            // The scope is built from the data type name, for example
            // fitness.com.google.hydration.read; the real options map each type to the Google Fit
            // OAuth scope of its category instead.
            String scope = "fitness." + dataType.getName() + (access == ACCESS_READ ? ".read" : ".write");
            if (!scopes.contains(scope)) {
                scopes.add(scope);
            }
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(scopes);
        }
    }
}
