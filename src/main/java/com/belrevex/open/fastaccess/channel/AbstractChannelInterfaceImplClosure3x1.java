package com.belrevex.open.fastaccess.channel;

class AbstractChannelInterfaceImplClosure3x1 implements Runnable {
	final AbstractChannelInterfaceImpl$3 parent;

	AbstractChannelInterfaceImplClosure3x1(AbstractChannelInterfaceImpl$3 parent) {
		this.parent = parent;
	}

	public void run() {
		this.parent.owner.setUserExtData0(this.parent.context,
				this.parent.userExtData);
	}
}
