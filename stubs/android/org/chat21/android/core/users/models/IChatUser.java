// Stand-in for chat21's IChatUser.
package org.chat21.android.core.users.models;

import java.io.Serializable;

public interface IChatUser extends Serializable {

    String getId();

    String getFullName();
}
