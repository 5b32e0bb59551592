package app.home.observer;

import com.google.gson.JsonParseException;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.GetAwardEntity;
import com.dorletor.vlwalk.model.entity.GetCashEntity;
import com.dorletor.vlwalk.model.entity.RouletteRtrEntity;
import com.dorletor.vlwalk.model.entity.StepCollectEntity;
import com.dorletor.vlwalk.model.entity.StepExchangeEntity;
import com.dorletor.vlwalk.model.entity.TaskRcvEntity;
import com.dorletor.vlwalk.model.entity.TtaEntity;
import com.dorletor.vlwalk.model.entity.VideoEntity;

import app.data.remote.AccountManager;
import app.common.Prefs;

import io.reactivex.observers.DisposableObserver;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

//自定义Observer
public abstract class ResultObserver<T> extends DisposableObserver<BaseEntity<T>> {


    //网络错误
    public static final int NETWORK_ERROR = 100000;
    //code错误
    public static final int NOT_TRUE_OVER = 1004;
    //连接超时
    public static final int CONNECT_TIMEOUT = 1005;
    //连接失败
    public static final int CONNECT_ERROR = 1006;
    //网路异常
    public static final int BAD_NETWORK = 1007;
    public static final int PARSE_ERROR = 1008;

    /**
     * Local error types passed to onException. They are distinct from the server codes they are
     * mapped from.
     */
    public static final int TOKEN_ERROR = 2001;
    public static final int OLD_USER_ERROR = 2002;
    public static final int DEL_USER_ERROR = 2003;
    public static final int DOUBLE_LOGIN_ERROR = 2004;



    /**
     * Success code returned by the server in the response body.
     */
    private final static int basecode = 1;

    /**
     * Server codes below are mapped to the local types 2001 to 2004 in onNext.
     */
    private final static int tokenErrorCode = 4030;

    private final static int oldUserCode = 4602;
    private final static int hasDelUserCode = 4601;//有账号被注销
    private final static int doubleLogin = 4031;//异地登录


    /**
     * Called only for server code 1, after the cached account fields are updated.
     */
    public abstract void onSuccess(BaseEntity<T> result);

    /**
     * errorType is one of the constants above, -1 for an unknown error, or the raw server code for
     * NOT_TRUE_OVER.
     */
    public abstract void onError(String msg, int errorType);

    public abstract void onErrorToken();
    public abstract void onOldUser();
    public abstract void onDelUser();
    public abstract void onDoubleLogin();

    @Override
    public void onStart() { }

    @Override
    public void onComplete() { }

    /**
     * NOT_TRUE_OVER passes through the server message and code. Network and parse types show a
     * localized string with the local constant. Account types go to their own callbacks, and an
     * unknown type does nothing.
     */
    private void onException(int errorType,String msg ,int errorCode) {
        switch (errorType) {
            case NOT_TRUE_OVER:
                onError(msg, errorCode);
                break;
            case CONNECT_TIMEOUT:
                onError(VlwalkApplication.getAppContext().getString(R.string.timeout), errorType);
                break;
            case BAD_NETWORK:
                onError(VlwalkApplication.getAppContext().getString(R.string.bad_network), errorType);
                break;
            case CONNECT_ERROR:
                onError(VlwalkApplication.getAppContext().getString(R.string.connect_error), errorType);
                break;
            case PARSE_ERROR:
                onError(VlwalkApplication.getAppContext().getString(R.string.parse_error), errorType);
                break;
            case TOKEN_ERROR:
                onErrorToken();
                break;
            case OLD_USER_ERROR:
                onOldUser();
                break;
            case DEL_USER_ERROR:
                onDelUser();
                break;
            case DOUBLE_LOGIN_ERROR:
                onDoubleLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // HttpException is checked first, so any HTTP error status counts as a bad network
        // whatever its body.
        if (e instanceof HttpException) {
            onException(BAD_NETWORK, "", -1);

        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onException(CONNECT_ERROR, "", -1);
        } else if (e instanceof InterruptedIOException) {
            // Socket timeouts are InterruptedIOException subclasses and so are reported as
            // timeouts.
            onException(CONNECT_TIMEOUT, "", -1);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
            onException(PARSE_ERROR, "", -1);
        } else {
            // Everything else bypasses onException and reports an unknown error with -1.
            onError(VlwalkApplication.getAppContext().getString(R.string.unknown_error), -1);
        }
    }

    public void onNext(BaseEntity<T> tBaseEntity) {

        try{
			
			// Server code 1 is the only success code. Only then are the cached user and account
			// updated and onSuccess called.
			if (tBaseEntity.getCode() == basecode) {
				
				// Each block casts the data to one entity type. A wrong type throws
				// ClassCastException and null data or a null award throws NullPointerException;
				// both are swallowed, so only the block matching the real data type takes effect.
				try {
                    GetAwardEntity tmp = (GetAwardEntity) tBaseEntity.getData();
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser() != null) {
                        // Only a positive value overwrites the cached balance. An award balance of
                        // 0 or less leaves it unchanged.
                        if(tmp.getAward().getBalance() > 0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser().setCoin(tmp.getAward().getBalance());
                        }
                    }
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct() != null) {
                        if(tmp.getAward().getTodayIncome() > 0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct().setTodayIncome(tmp.getAward().getTodayIncome());
                        }

                    }
                } catch (Exception ignored) {
				}
				
				try {
                RouletteRtrEntity tmp = (RouletteRtrEntity) tBaseEntity.getData();
                if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser() != null) {
                    if(tmp.getAward().getBalance() > 0){
                        AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser().setCoin(tmp.getAward().getBalance());
                    }
                }
                if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct() != null) {
                    if(tmp.getAward().getTodayIncome() > 0){
                        AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct().setTodayIncome(tmp.getAward().getTodayIncome());
                    }
                }
				} catch (Exception ignored) {
				}
				
				try {
                    StepExchangeEntity tmp = (StepExchangeEntity) tBaseEntity.getData();
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser() != null) {
                        if(tmp.getAward().getBalance() > 0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser().setCoin(tmp.getAward().getBalance());
                        }
                    }
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct() != null) {
                        if(tmp.getAward().getTodayIncome() > 0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct().setTodayIncome(tmp.getAward().getTodayIncome());
                        }
                    }
				} catch (Exception ignored) {
				}
				
				try {
                    VideoEntity tmp = (VideoEntity) tBaseEntity.getData();
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser() != null) {
                        if(tmp.getAward().getBalance() > 0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser().setCoin(tmp.getAward().getBalance());
                        }
                    }
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct() != null) {
                        if(tmp.getAward().getTodayIncome() > 0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct().setTodayIncome(tmp.getAward().getTodayIncome());
                        }
                    }
				} catch (Exception ignored) {
				}
				
				try {
                    TtaEntity tmp = (TtaEntity) tBaseEntity.getData();
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser() != null) {
                        if(tmp.getAward().getBalance() > 0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser().setCoin(tmp.getAward().getBalance());
                        }
                    }
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct() != null) {
                        if(tmp.getAward().getTodayIncome() > 0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct().setTodayIncome(tmp.getAward().getTodayIncome());
                        }
                    }
				} catch (Exception ignored) {
				}
				
					
				try {
                    // GetCashEntity carries the balance directly rather than in an award, and
                    // updates only the balance, never the amount.
                    GetCashEntity tmp = (GetCashEntity) tBaseEntity.getData();
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser() != null) {
                        if(tmp.getBalance() >= 0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser().setCoin(tmp.getBalance());
                        }
                    }

                } catch (Exception ignored) {
				}
				
				try {
                    TaskRcvEntity tmp = (TaskRcvEntity) tBaseEntity.getData();
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser() != null) {
                        if(tmp.getAward().getBalance() > 0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser().setCoin(tmp.getAward().getBalance());
                        }
                    }
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct() != null) {
                        if(tmp.getAward().getTodayIncome() > 0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct().setTodayIncome(tmp.getAward().getTodayIncome());
                        }
                    }
				} catch (Exception ignored) {
				}

                // StepExchangeEntity is cast a second time so that the step exchange status is
                // still set when the award block above throws on a null award.
                try {
                    StepExchangeEntity tmp = (StepExchangeEntity) tBaseEntity.getData();
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser() != null) {

                        AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser().setStepExchange(tmp.getStepExchangeStatus());

                    }
                } catch (Exception ignored) {
				}


                try {
                    StepCollectEntity tmp = (StepCollectEntity) tBaseEntity.getData();
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser() != null) {

                        AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getUser().setStepExchange(tmp.getStepExchange());

                    }
                } catch (Exception ignored) {
				}



                // This runs after the cached user and account are updated, so the subclass sees
                // the new balance and amount.
                onSuccess(tBaseEntity);
				
			}else if (tBaseEntity.getCode() == tokenErrorCode){
                // The stored token and the cached user and account are cleared before the subclass
                // is told. The message and code are passed on but TOKEN_ERROR does not use them.
                Prefs.saveToken(VlwalkApplication.getAppContext(), "",false, false);
                AccountManager.getInstance(VlwalkApplication.getAppContext()).setUser(null);
                AccountManager.getInstance(VlwalkApplication.getAppContext()).setWdAct(null);
                onException(TOKEN_ERROR , tBaseEntity.getMessage(), tBaseEntity.getCode());

            }else if (tBaseEntity.getCode() == oldUserCode){
                onException(OLD_USER_ERROR , tBaseEntity.getMessage(), tBaseEntity.getCode());

            }else if (tBaseEntity.getCode() == hasDelUserCode){
                onException(DEL_USER_ERROR , tBaseEntity.getMessage(), tBaseEntity.getCode());

            }else if (tBaseEntity.getCode() == doubleLogin){

                // This differs from the token error path only in the third flag, true here and
                // false there.
                Prefs.saveToken(VlwalkApplication.getAppContext(), "",true, false);
                AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).setUser(null);
                AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).setWdAct(null);



                onException(DOUBLE_LOGIN_ERROR , tBaseEntity.getMessage(), tBaseEntity.getCode());
            }
            else {

                // Any other server code goes to onError with the server's message and its raw code
                // as errorType.
                onException(NOT_TRUE_OVER , tBaseEntity.getMessage(), tBaseEntity.getCode());

            }
		}catch (Exception e){
			onError(VlwalkApplication.getAppContext().getString(R.string.unknown_error),-1);
		}
    }


}
