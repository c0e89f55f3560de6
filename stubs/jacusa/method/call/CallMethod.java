// Stand-in for the host tool's class of the same name, written from this project's callers only.
package jacusa.method.call;

import java.util.List;

import lib.util.AbstractMethod;

public class CallMethod extends AbstractMethod {
	private final List<String> recordFilenames;
	
	
	public CallMethod(List<String> recordFilenames) {
		this.recordFilenames = recordFilenames;
	}
	
	
	public List<String> getRecordFilenames() {
		return recordFilenames;
	}
	
	
	public static class Factory extends AbstractMethod.AbstractFactory<CallMethod> {
		
		public Factory(int conditions) {
			super("call-" + conditions);
		}
		
		
		@Override
		public CallMethod createMethod(List<String> recordFilenames) {
			return new CallMethod(recordFilenames);
		}
	}
}
