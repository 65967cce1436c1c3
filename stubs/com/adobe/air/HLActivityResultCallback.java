// Stand-in for the Adobe AIR runtime's Android side (com.adobe.air); AIR is not on these machines.
package com.adobe.air;

import android.content.Intent;

public interface HLActivityResultCallback {

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
