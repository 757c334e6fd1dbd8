/*
 * Wraps a SingEngine evaluation engine behind a chainable builder. Setters fill a parameter map
 * and hold the audio and log settings, initSingEngine creates and configures the engine on an IO
 * thread, and start turns the map into the start configuration. Calls need this order:
 * initSingEngine, then start followed by stop or cancel, then delete to release the engine. Before
 * init completes its assignment, or after delete, the control calls do nothing. Engine events are
 * forwarded to an optional SimpleResultListener, while isWorking tracks whether an evaluation is
 * in progress.
 */
package com.nordeza.common.singsound

import android.content.Context
import com.constraint.AudioTypeEnum
import com.constraint.CoreProvideTypeEnum
import com.constraint.ResultBody
import com.nordeza.common.thread.ThreadUtils
import com.nordeza.common.utils.LogUtil
import com.xs.SingEngine
import com.xs.impl.OnRealTimeResultListener
import com.xs.utils.AiUtil
import org.json.JSONObject

/**
 * The context is used to create the engine and to find the files directory for recordings.
 */
class SingEngineManger(var context: Context) {
    /**
     * Stays null until initSingEngine assigns it on the IO thread, and delete clears it. Every
     * control method uses a safe call on it, so they do nothing while it is null.
     */
    private var mEngine: SingEngine? = null
    lateinit var wavPath: String
    private var audioType: AudioTypeEnum = AudioTypeEnum.PCM
    /**
     * Read only when initSingEngine configures a new engine. The init chain below replaces this
     * default of 4 with 1.
     */
    private var logLevel = 4L
    /**
     * Holds the start parameters by key. start converts it to JSON on every call, so changes made
     * between evaluations take effect on the next start.
     */
    private val paramMap = mutableMapOf<String, Any>()

    // Default evaluation parameters
    init {
        // Runs after the fields above it are initialized, which paramMap needs. A new manager
        // therefore starts with coreType cn.sent.score, rank 100, outputPhones 1 and the other
        // keys already set, and later setters overwrite them.
        setCoreType("cn.sent.score").setAttachAudioUrl(1).setFeedback(0).setRank(100).setSymbol(1).setTypeThres(1)
            .setPrecision(1).setOutputPhones(1).setSymbol(1).setAudioType(AudioTypeEnum.PCM).setLogLevel(1L)
    }

    /**
     * Returns the live map rather than a copy. Editing it changes what the next start sends.
     */
    fun getParams(): MutableMap<String, Any> {
        return paramMap
    }

    /**
     * Nullable: any engine event that arrives before a listener is set is dropped by the safe
     * calls.
     */
    private var simpleResultListener: SimpleResultListener? = null
    fun setSimpleResultListener(simpleResultListener: SimpleResultListener): SingEngineManger {
        this.simpleResultListener = simpleResultListener
        return this
    }

    fun setAudioType(audioType: AudioTypeEnum): SingEngineManger {
        this.audioType = audioType
        return this
    }

    fun setLogLevel(logLevel: Long): SingEngineManger {
        this.logLevel = logLevel
        return this
    }

    /**
     * Set true on onBegin and false on result, end, front VAD timeout and record stop. Back VAD
     * timeout and record length out leave it unchanged.
     */
    var isWorking = false
        private set
    private val resultListener = object : OnRealTimeResultListener {
        override fun onBegin() {
            isWorking = true
            simpleResultListener?.onBegin()
        }

        override fun onResult(result: JSONObject) {
            isWorking = false
            simpleResultListener?.onResult(result)
        }

        override fun onEnd(resultBody: ResultBody) {
            isWorking = false
            simpleResultListener?.onEnd(resultBody)
        }

        override fun onUpdateVolume(volume: Int) {
            simpleResultListener?.onUpdateVolume(volume)
        }

        override fun onFrontVadTimeOut() {
            isWorking = false
            simpleResultListener?.onFrontVadTimeOut()
        }

        override fun onBackVadTimeOut() {
            simpleResultListener?.onBackVadTimeOut()
        }

        override fun onRecordingBuffer(data: ByteArray, size: Int) {
            simpleResultListener?.onRecordingBuffer(data, size)
        }

        override fun onRecordLengthOut() {
            simpleResultListener?.onRecordLengthOut()
        }

        override fun onReady() {
            LogUtil.d("SignEngineManager BaseSingEngine: onReady")
            simpleResultListener?.onReady()
        }

        override fun onPlayCompeleted() {
            simpleResultListener?.onPlayCompeleted()
        }

        override fun onRecordStop() {
            isWorking = false
            simpleResultListener?.onRecordStop()
        }

        override fun onRealTimeEval(result: JSONObject) {
            simpleResultListener?.onRealTimeEval(result)
        }
    }


    @JvmOverloads
    fun initSingEngine(onComplete: (() -> Unit)? = null) {
        // The null check and the assignment both run on the IO thread. mEngine is set before
        // createEngine, so a second call can see a non-null engine and return before the first
        // engine reports ready.
        ThreadUtils.runOnIOThread {
            if (mEngine != null) {
                // This branch reuses the existing engine without reconfiguring it. Changes to
                // audioType or logLevel made since the first init are not applied.
                ThreadUtils.runOnUiThread { onComplete?.invoke() }
                return@runOnIOThread
            }
            val engine = SingEngine.newInstance(context)
            mEngine = engine
            // Same forwarding as resultListener, but also reports init completion once the engine is ready
            engine!!.setListener(object : OnRealTimeResultListener {
                override fun onBegin() {
                    isWorking = true
                    simpleResultListener?.onBegin()
                }

                override fun onResult(result: JSONObject) {
                    isWorking = false
                    simpleResultListener?.onResult(result)
                }

                override fun onEnd(resultBody: ResultBody) {
                    isWorking = false
                    simpleResultListener?.onEnd(resultBody)
                }

                override fun onUpdateVolume(volume: Int) {
                    simpleResultListener?.onUpdateVolume(volume)
                }

                override fun onFrontVadTimeOut() {
                    isWorking = false
                    simpleResultListener?.onFrontVadTimeOut()
                }

                override fun onBackVadTimeOut() {
                    simpleResultListener?.onBackVadTimeOut()
                }

                override fun onRecordingBuffer(data: ByteArray, size: Int) {
                    simpleResultListener?.onRecordingBuffer(data, size)
                }

                override fun onRecordLengthOut() {
                    simpleResultListener?.onRecordLengthOut()
                }

                // onComplete runs before the listener's onReady. Unlike the early-return branch,
                // this code does not post it to the UI thread.
                override fun onReady() {
                    LogUtil.d("SignEngineManager BaseSingEngine: onReady")
                    onComplete?.invoke()
                    simpleResultListener?.onReady()
                }

                override fun onPlayCompeleted() {
                    simpleResultListener?.onPlayCompeleted()
                }

                override fun onRecordStop() {
                    isWorking = false
                    simpleResultListener?.onRecordStop()
                }

                override fun onRealTimeEval(result: JSONObject) {
                    simpleResultListener?.onRealTimeEval(result)
                }
            })
            // Audio errors are the only one of these three callbacks that reaches
            // simpleResultListener; the other two are only logged.
            engine.setAudioErrorCallback { data ->
                LogUtil.d("BaseSingEngine ： setAudioErrorCallback:$data ")
                simpleResultListener?.onAudioError(data)
            }
            engine.setAudioCreateCallback { data ->
                LogUtil.d("BaseSingEngine ： setAudioCreateCallback:$data ")
            }
            engine.setEvalReturnRequestIdCallback { data ->
                LogUtil.d("BaseSingEngine ： setEvalReturnRequestIdCallback:$data ")
            }
            // audioType and logLevel are read once here, so setting them later has no effect until
            // delete and a fresh init.
            engine.setAudioType(audioType)
            engine.setServerType(CoreProvideTypeEnum.CLOUD)
            engine.setLogLevel(logLevel)
            // The path is the app files directory with /record_temp/ appended, with a trailing
            // slash.
            engine.setWavPath(AiUtil.getFilesDir(context.applicationContext).path + "/record_temp/")
            // VAD is switched off. The front and back times are still set to 2000 ms each.
            engine.setOpenVad(false, null)
            engine.setFrontVadTime(2000L)
            engine.setBackVadTime(2000L)
            engine.setNewCfg(engine.buildInitJson("YOUR_APP_KEY", "YOUR_SECRET_KEY"))
            // Creates the engine with the same userId that start passes to buildStartJson.
            engine.createEngine(SingEngineConstant.userId)
            LogUtil.d("阅读引擎：==> initSingEngine-----iii")
        }
    }

    /**
     * Accepts strings such as those in ChineseCoreType or EnglishCoreType; for example,
     * CORE_TYPE_WORD makes the next start send coreType cn.word.score.
     */
    fun setCoreType(coreType: String): SingEngineManger {
        paramMap["coreType"] = coreType
        return this
    }

    fun setRefText(refText: String): SingEngineManger {
        paramMap["refText"] = refText
        return this
    }

    fun setRank(rank: Int): SingEngineManger {
        paramMap["rank"] = rank
        return this
    }

    fun setSyldet(syldet: Int): SingEngineManger {
        paramMap["syldet"] = syldet
        return this
    }

    /**
     * Removing a key leaves it out of the next start config entirely, instead of sending it with a
     * value of 0.
     */
    fun removeSyldet(): SingEngineManger {
        paramMap.remove("syldet")
        return this
    }

    fun setPhdetphdet(phdetphdet: Int): SingEngineManger {
        paramMap["phdetphdet"] = phdetphdet
        return this
    }

    fun removePhdetphdet(): SingEngineManger {
        paramMap.remove("phdetphdet")
        return this
    }

    /**
     * 是否返回音素得分。
    1: 返回；
    0: 不返回。
    默认为 0。
     */
    fun setOutputPhones(outputPhones: Int): SingEngineManger {
        paramMap["outputPhones"] = outputPhones
        return this
    }

    fun removeOutputPhones(): SingEngineManger {
        paramMap.remove("outputPhones")
        return this
    }

    /**
     * 中文语音题型判定是否有错阈值。
    取值范围 0-1。
    默认为 0.4。
     */
    fun setTypeThres(typeThres: Int): SingEngineManger {
        paramMap["typeThres"] = typeThres
        return this
    }

    fun removeTypeThres(): SingEngineManger {
        paramMap.remove("typeThres")
        return this
    }

    /**
     * 是否开启反馈。1：开启。 0：关闭。默认为 0。该参数为长者模式定制参数。
     */
    fun setFeedback(feedback: Int): SingEngineManger {
        paramMap["feedback"] = feedback
        return this
    }

    /**
     * 是否对refText进处理。1：开启。 0：关闭。默认为 0
     */
    fun setSymbol(symbol: Int): SingEngineManger {
        paramMap["symbol"] = symbol
        return this
    }

    fun removeSymbol(): SingEngineManger {
        paramMap.remove("symbol")
        return this
    }

    /**
     * 是否开启单词多音检测（精准模式）。1：开启。 0：关闭。默认为 0。
     */
    fun setPrecision(precision: Int): SingEngineManger {
        paramMap["precision"] = precision
        return this
    }

    /**
     * 是否下载/home/data/app/input.wav 。1：开启。 0：关闭。默认为 0
     */
    fun setAttachAudioUrl(attachAudioUrl: Int): SingEngineManger {
        paramMap["attachAudioUrl"] = attachAudioUrl
        return this
    }

    fun removeAttachAudioUrl(): SingEngineManger {
        paramMap.remove("attachAudioUrl")
        return this
    }

    /**
     * 开始评测
     */
    fun start() {
        // The cast selects JSONObject's Map constructor. With the init defaults plus setRefText,
        // the config holds coreType, refText, rank 100 and the other keys set so far.
        val startCfg = JSONObject(paramMap as Map<*, *>?)
        LogUtil.d("SingEngineManager: $startCfg")
        // buildStartJson combines the userId with startCfg. If mEngine is null, neither this nor
        // start is called.
        mEngine?.setStartCfg(mEngine?.buildStartJson(SingEngineConstant.userId, startCfg))
        mEngine?.start()
    }

    /**
     * 停止评测获取结果
     */
    fun stop() {
        mEngine?.stop()
    }

    /**
     * 取消评测
     */
    fun cancel() {
        mEngine?.cancel()
    }

    /**
     * 删除评测
     */
    fun delete() {
        // Clearing the field after deleteSafe lets a later initSingEngine build a new engine
        // rather than reuse the deleted one.
        mEngine?.deleteSafe()
        mEngine = null
    }

    // 静态属性
    object ChineseCoreType {
        //整句识别
        const val CORE_TYPE_JUZI = "cn.sent.score"

        //词模型识别
        const val CORE_TYPE_WORD = "cn.word.score"

        //文章模型识别
        const val CORE_TYPE_DUANLUO = "cn.pred.score"

        //诗词模型识别
        const val CORE_TYPE_POETRY = "cn.poet.score"

        // 拼音评测
        const val CORE_TYPE_PINYIN = "cn.raw.score"

        // 背诵模型
        const val CORE_TYPE_RECITE = "cn.recite.score"
    }

    // 静态属性
    object EnglishCoreType {
        //整句识别
        const val CORE_TYPE_JUZI = "en.sent.score"

        // 尖音调
        const val CORE_TYPE_TONE = "en.alpha.score"

        //词模型识别
        const val CORE_TYPE_WORD = "en.word.score"

        //文章模型识别
        const val CORE_TYPE_DUANLUO = "en.pred.score"

        const val CORE_TYPE_XUANDU = "en.pcha.score"

        // 背诵模型
        const val CORE_TYPE_RECITE = "en.recite.score"
    }

    /**
     * CORE_TYPE_JUZI through CORE_TYPE_RECITE hold the same strings as the matching
     * ChineseCoreType constants, so either can be passed to setCoreType.
     */
    companion object {
        const val TAG = "SingEngineManger"
        const val CORE_TYPE_RECITE = "cn.recite.score" // 背诵模型

        /*中文*/
        const val CORE_TYPE_JUZI = "cn.sent.score" //整句识别
        const val CORE_TYPE_WORD = "cn.word.score" //词模型识别
        const val CORE_TYPE_DUANLUO = "cn.pred.score" //文章模型识别
        const val CORE_TYPE_POETRY = "cn.poet.score" //诗词模型识别
        const val CORE_TYPE_PINYIN = "cn.raw.score" // 拼音评测
    }
}
