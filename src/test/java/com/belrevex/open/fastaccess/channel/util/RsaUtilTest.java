package com.belrevex.open.fastaccess.channel.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RsaUtilTest {

    // The host check's signature rule: a signature of the vendor's does not verify another host.
    @Test
    public void verifyRefusesAHostThatIsNotTheVendors() {
        String vendorSign = "yADo966sW+7hxRUD1ekUcB9J8FAzORKEV+XJ6fBB5fF/VxL0x2LDhaFsjtqu3CgI7MTbsfkj/5SMUfmHXrOZHeE0OKYbiENnPZ6H+9vojh0U7586DuLTisGe3MXyjpo+Ej7HNEog1dQaZV+2rpuU8E4Px7pgi1ZTzwI2GSmOos5i+URh7bRI4UEFE7m9UzliZpBA6Dws4rrdFHfGmBjYB4CSmfshbEw0nw7RCmT30f4Imv4J7YTIlwaUB/tYBcVo7tdESQAd5cGHdBYcOmDj0BKowwPW+RP0NPQwh7Nefdmmz83yon2NbgzeVDMuvtHlTQ4BeVzyY68zY0+P4oD/7A==";
        assertFalse(RsaUtil.verify("127.0.0.1", vendorSign, RsaUtil.AccessPublicKey));
        assertFalse(RsaUtil.verify("127.0.0.1", "not a signature", RsaUtil.AccessPublicKey));
    }
}
